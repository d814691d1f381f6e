/*
 * A frame that stacks a SwipeRefreshLayout wrapping a RecyclerView, with a ViewResultLoad cover on
 * top. It forwards three events to one listener: pull-to-refresh, scrolling near the end, and a
 * tap on the cover's retry text. The caller picks the grid with setGridScroll or
 * setGridScrollNativeAds and turns on paging with initLoadmore. Paging then depends on two flags
 * the caller keeps current: setIsLoading around each page request, and setIsLoadMore(false) once
 * no pages remain.
 */
package com.norlevo.customview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

/**
 * A grid with pull to refresh, load more near its end and a load / retry cover.
 */
public class RecyclerviewCustom extends FrameLayout {
    public interface OnRecyclerViewCustomListener {
        void onLoadMore();

        void onRefressSwipe();

        void onDisConnectClick();
    }

    /**
     * How close to the last item a scroll must come to ask for the next page.
     */
    private static final int LOAD_MORE_THRESHOLD = 2;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipe;
    public ViewResultLoad viewResultLoad;

    /**
     * Set by the caller while a page request runs, so further scroll events do not call onLoadMore
     * again.
     */
    private boolean isLoading = false;
    /**
     * Starts true; while false, scrolling never asks for another page.
     */
    private boolean isLoadMore = true;
    private OnRecyclerViewCustomListener mListener;

    public RecyclerviewCustom(Context context) {
        this(context, null);
    }

    public RecyclerviewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipe = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipe.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The children are drawn in the order they are added, so the cover, added last, is drawn
        // over the list.
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewResultLoad = new ViewResultLoad(context);
        addView(viewResultLoad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Nothing in this class turns the refresh spinner off; that is left to the holder
                // of the public swipe field.
                if (mListener != null) mListener.onRefressSwipe();
            }
        });
        viewResultLoad.setListenerClick(new ViewResultLoad.InterfaceNetworkListener() {
            @Override
            public void onclickNetwork() {
                if (mListener != null) mListener.onDisConnectClick();
            }
        });
    }

    public void setListenerEventRecyclerViewCustom(OnRecyclerViewCustomListener listener) {
        this.mListener = listener;
    }

    public void setGridScroll(int columns, int spacing) {
        // Every cell takes one column here, so ad rows would not span the full width.
        setGrid(new GridLayoutManager(getContext(), columns), spacing);
    }

    /**
     * Like setGridScroll, with the lookup telling how many columns each cell (an ad row: all of
     * them) takes.
     */
    public void setGridScrollNativeAds(int columns, int spacing, int itemsPerAd,
                                       GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        GridLayoutManager manager = new GridLayoutManager(getContext(), columns);
        manager.setSpanSizeLookup(spanSizeLookup);
        setGrid(manager, spacing);
    }

    private void setGrid(GridLayoutManager manager, final int spacing) {
        // Replaces any earlier layout manager on the list.
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every side of every cell gets the same inset, so neighbouring cells end up 2 ×
                // spacing apart while the outer edges get spacing once.
                outRect.set(spacing, spacing, spacing, spacing);
            }
        });
    }

    /**
     * Asks the listener for the next page when the last items come into view, unless a page is
     * loading or there are no more.
     */
    public void initLoadmore() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The cast requires one of the grid setters to have run first, since only a
                // GridLayoutManager is accepted here.
                GridLayoutManager manager = (GridLayoutManager) view.getLayoutManager();
                int count = manager.getItemCount();
                // count > 0 keeps an empty list from asking for a page, so the first page must be
                // loaded by the caller. This check runs on every scroll event.
                if (!isLoading && isLoadMore && count > 0 && mListener != null
                        && manager.findLastVisibleItemPosition() >= count - LOAD_MORE_THRESHOLD) {
                    mListener.onLoadMore();
                }
            }
        });
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void animationShowContent() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        // Only the list fades in over 300 ms; the cover is not animated.
        recyclerView.startAnimation(animation);
    }
}
