/*
 * Pager whose pages are the optional chat, then the recommendations, then one page per natal chart
 * file. chartOffset is the index of the first chart page. getItem and getPageTitle send positions
 * below it to the fixed pages, and positions at or above it to the factory, shifted down by the
 * offset. Only the current page is resumed.
 */
package com.norreto.sos.analisis.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalsavex.golf.R;
import com.norreto.sos.analisis.fragment.NatalChartFragmentFactory;

import app.fragment.RecommendationsFragment;

/**
 * The lesson pager of the ticket screen: the chat page when there is a chat, the recommendations,
 * then the natal chart pages when there is a factory.
 */
public class LessonAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final Fragment chatFragment;
    private final RecommendationsFragment recommendationsFragment;
    private final NatalChartFragmentFactory natalChartFragmentFactory;

    public LessonAdapter(Context context, FragmentManager fragmentManager, Fragment chatFragment,
                         RecommendationsFragment recommendationsFragment, NatalChartFragmentFactory natalChartFragmentFactory) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.chatFragment = chatFragment;
        this.recommendationsFragment = recommendationsFragment;
        this.natalChartFragmentFactory = natalChartFragmentFactory;
    }

    private int chartOffset() {
        // With a chat, positions 0 and 1 are the chat and the recommendations; without one,
        // position 0 is the recommendations.
        return chatFragment == null ? 1 : 2;
    }

    @Override
    public int getCount() {
        // For example, a chat and three chart files give 2 + 3 = 5 pages; with no factory, only
        // the fixed pages count.
        return chartOffset() + (natalChartFragmentFactory == null ? 0 : natalChartFragmentFactory.getCount());
    }

    @Override
    public Fragment getItem(int position) {
        // With a chat, position 3 maps to chart file 1.
        if (position >= chartOffset()) {
            return natalChartFragmentFactory.createFragment(position - chartOffset());
        }
        return position == 0 && chatFragment != null ? chatFragment : recommendationsFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position >= chartOffset()) {
            return natalChartFragmentFactory.getTitle(position - chartOffset());
        }
        return context.getString(position == 0 && chatFragment != null ? R.string.video_chat : R.string.video_recomendaciones);
    }
}
