/* Stand-in for the BGA banner view (not served by any registry; the nested adapter keeps the
   obfuscated name a_2 the app writes). setData(models, tips) makes one ImageView page per model
   and has the adapter fill each one (a(banner, page, model, position)); the first page and its tip
   show. Pages change only through a swipe across the banner (no auto-play). */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub every page is a stacked ImageView, and only the current one is visible. On release,
 * a horizontal swipe longer than the touch slop jumps straight to the next or previous page,
 * wrapping at both ends, with no sliding animation. The library banner instead scrolls its pages
 * through a ViewPager.
 */
public class BGABanner extends FrameLayout {

    /** Fills one page with its model. */
    public interface a_2<V extends View, M> {
        void a(BGABanner banner, V itemView, M model, int position);
    }

    private final List<ImageView> pages = new ArrayList<>();
    private final TextView tipView;
    private final int touchSlop;
    private a_2<? super ImageView, Object> adapter;
    private List<?> models = new ArrayList<>();
    private List<String> tips;
    private int current;
    private float downX;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        tipView = new TextView(context);
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(a_2<? extends View, ?> adapter) {
        this.adapter = (a_2<? super ImageView, Object>) adapter;
        fillPages();
    }

    public void setData(List<?> models, List<String> tips) {
        this.models = models != null ? models : new ArrayList<>();
        this.tips = tips;
        for (ImageView page : pages) {
            removeView(page);
        }
        pages.clear();
        for (int i = 0; i < this.models.size(); i++) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pages.add(page);
            addView(page, i, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        fillPages();
        show(0);
    }

    private void fillPages() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            adapter.a(this, pages.get(i), models.get(i), i);
        }
    }

    private void show(int position) {
        current = position;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        boolean hasTip = tips != null && position < tips.size();
        tipView.setText(hasTip ? tips.get(position) : null);
        tipView.setVisibility(hasTip ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !pages.isEmpty()) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > touchSlop) {
                int step = dx < 0 ? 1 : -1;
                show((current + step + pages.size()) % pages.size());
            }
        }
        return true;
    }
}
