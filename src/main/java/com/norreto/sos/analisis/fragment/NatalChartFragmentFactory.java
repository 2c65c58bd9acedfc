/*
 * Builds one pager page per chart file of a natal chart ticket. The factory keeps the ticket's
 * chart_files list, reports its size, and gives each file's nombre as the page title. Each page
 * gets its ChartFile serialized in its arguments and loads the file's imageUrl into an ImageView
 * with Glide.
 */
package com.norreto.sos.analisis.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.norreto.sos.core.model.ticket.conocete.ChartFile;
import com.norreto.sos.core.model.ticket.conocete.TicketNatalChart;

import java.util.List;

/**
 * The pages of a natal chart ticket: one per chart file, titled with its name, showing its image.
 */
public class NatalChartFragmentFactory {

    private final List<ChartFile> files;

    private NatalChartFragmentFactory(List<ChartFile> files) {
        this.files = files;
    }

    public static NatalChartFragmentFactory create(TicketNatalChart chart) {
        // The list is kept as given, so it must be non-null, and callers must keep positions
        // within its size.
        return new NatalChartFragmentFactory(chart.chart_files);
    }

    public int getCount() {
        return files.size();
    }

    public String getTitle(int position) {
        return files.get(position).nombre;
    }

    public Fragment createFragment(int position) {
        Bundle args = new Bundle();
        // Because the file travels in the arguments, the system can recreate the page with its
        // file after a configuration change.
        args.putSerializable("chart_file", files.get(position));
        ChartFileFragment fragment = new ChartFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static class ChartFileFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setAdjustViewBounds(true);
            ChartFile file = (ChartFile) getArguments().getSerializable("chart_file");
            Glide.with(this).load(file.imageUrl).into(imageView);
            return imageView;
        }
    }
}
