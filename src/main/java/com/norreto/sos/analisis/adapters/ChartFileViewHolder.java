/*
 * Shows one chart file as a RecyclerView row in the attachment list layout. create inflates the
 * row, the constructor looks up its icon, title and subtitle views once, and bind fills them and
 * keeps the ChartFile in a public field for later lookup.
 */
package com.norreto.sos.analisis.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norreto.sos.core.android.glide.ImageLoader;
import com.norreto.sos.core.model.ticket.conocete.ChartFile;

import lib.attachments.res.AttachmentLayoutRes;
import lib.attachments.res.AttachmentViewIdRes;

public class ChartFileViewHolder extends RecyclerView.ViewHolder {

    public ChartFile chartFile;

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView subtitleView;

    public ChartFileViewHolder(View itemView) {
        super(itemView);

        // The tag points back to this holder, so code that has only the row view can reach the
        // holder and its chartFile.
        itemView.setTag(this);

        this.imageView = itemView.findViewById(AttachmentViewIdRes.icon);
        this.titleView = itemView.findViewById(AttachmentViewIdRes.title);
        this.subtitleView = itemView.findViewById(AttachmentViewIdRes.subtitle);
    }

    public static ChartFileViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(AttachmentLayoutRes.list_item_attachment, parent, false);
        return new ChartFileViewHolder(view);
    }

    public void bind(ChartFile chartFile) {
        this.chartFile = chartFile;
        titleView.setText(chartFile.nombre);
        // The subtitle is cleared on every bind so that a recycled row keeps no text from an
        // earlier use.
        subtitleView.setText("");
        ImageLoader.with(imageView).load(chartFile.imageUrl).into(imageView);
    }
}
