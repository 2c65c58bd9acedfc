/*
 * Abstract store of ticket closures. The LiveData queries hand their results to observers, while
 * getPendingUploads returns a plain list at once.
 */
package com.norreto.sos.ticket.db.room.dao;

import androidx.lifecycle.LiveData;

import com.norreto.sos.ticket.db.room.entity.CierreTicket;

import java.util.List;

/** Reads and writes of cierre_ticket; TicketDaoImpl holds the SQL. */
public abstract class TicketDao {
  public abstract long insert(CierreTicket item);

  public abstract void deleteById(long id);

  public abstract LiveData<List<CierreTicket>> getAll();

  public abstract LiveData<List<CierreTicket>> getByClientId(int clientId);

  public abstract LiveData<Integer> countReadyByClient(int clientId);

  public abstract List<CierreTicket> getPendingUploads();
}
