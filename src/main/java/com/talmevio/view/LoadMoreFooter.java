/*
 * Footer view for a list that loads more items on demand. It inflates the footer layout into
 * itself and keeps three parts: a content area, a progress bar and a hint text. setState switches
 * which of these are visible. resetHeight and the margin methods adjust the content area's layout
 * params, which must be LinearLayout params for their casts to succeed.
 */
package com.talmevio.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevio.R;

public class LoadMoreFooter extends LinearLayout {

    private Context context;

    private View contentView;// 内容区域
    private View loadingView;// 加载进度条
    private TextView stateText;// 提示、加载信息文本项

    public LoadMoreFooter(Context context) {
        super(context);
        this.initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        @SuppressWarnings("static-access")
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
        this.addView(moreView);
        // Stretches the inflated footer to the full width of this layout, while its height wraps
        // its content.
        moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        loadingView = moreView.findViewById(R.id.xlistview_footer_progressbar);
        stateText = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    /** 重置高度 */
    public void resetHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    /**
     * Returns the margin last set by setBottomMargin or by the layout, in pixels.
     */
    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /** 设置内容区域底部距离，负值忽略 */
    public void setBottomMargin(int height) {
        // For example, setBottomMargin(-5) returns at once, and an earlier margin of 20 stays in
        // place.
        if (height < 0)
            return;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    /** 根据状态切换提示文本、进度条和内容区域的显示 */
    public void setState(int state) {
        // Hides text and progress first, so each state shows only what it turns on; only state 3
        // takes the content area away.
        stateText.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.VISIBLE);
        if (state == 1) {// 普通状态，显示更多
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(R.string.xlistview_footer_hint_more);

        } else if (state == 2) {// 加载中
            loadingView.setVisibility(View.VISIBLE);
        } else if (state == 3) {// 加载完毕
            stateText.setVisibility(View.INVISIBLE);
            stateText.setText(R.string.xlistview_footer_hint_ready);
            contentView.setVisibility(View.GONE);
        } else {
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(R.string.xlistview_footer_hint_reload);
        }
    }

}
