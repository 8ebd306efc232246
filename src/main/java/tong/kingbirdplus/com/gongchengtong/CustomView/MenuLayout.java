/*
 * Builds a vertical, bottom-aligned column of icon buttons above a round main button. The setters
 * only store resource ids and listeners; nothing appears until createMenu rebuilds all children
 * from them, so resource changes take effect only on the next createMenu. Tapping the main button
 * flips isOpen, either fading the items in while rotating itself 45 degrees, or hiding them and
 * rotating back. itemViews keeps the item views so that both animation methods can reach them.
 */
package tong.kingbirdplus.com.gongchengtong.CustomView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.SizeUtils;

/**
 * 悬浮菜单：底部一个圆形主按钮，点击展开/收起上方的图标按钮。
 * 用法：setMainButtonColorAndIcon(..).setListImageResource(..).setOnItemClickListener(..).createMenu()
 */
public class MenuLayout extends LinearLayout {

    private int mainColorRes;
    private int mainIconRes;
    /**
     * Empty by default, so createMenu with no icons set adds only the main button.
     */
    private int[] imageResources = new int[0];
    private OnItemClickListener onItemClickListener;
    private ItemCickListener itemCickListener;
    private ImageView mainButton;
    /**
     * Holds the items in the same order as imageResources, so an item's index here equals the
     * position reported to the listener.
     */
    private final List<ImageView> itemViews = new ArrayList<>();
    private boolean isOpen = false;

    public MenuLayout(Context context) {
        this(context, null);
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    /**
     * 主按钮的背景颜色（color 资源）和图标
     */
    public MenuLayout setMainButtonColorAndIcon(int colorRes, int iconRes) {
        this.mainColorRes = colorRes;
        this.mainIconRes = iconRes;
        return this;
    }

    /**
     * 展开后显示的图标按钮，从上到下
     */
    public MenuLayout setListImageResource(int... resIds) {
        this.imageResources = resIds;
        return this;
    }

    public MenuLayout setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * 主按钮每次点击（展开或收起）时回调
     */
    public void setItemCickListener(ItemCickListener itemCickListener) {
        this.itemCickListener = itemCickListener;
    }

    /**
     * 按前面的设置生成菜单，初始为收起状态
     */
    public void createMenu() {
        // Clearing first lets createMenu run again without duplicating children or keeping stale
        // views in itemViews.
        removeAllViews();
        itemViews.clear();
        // Items are 45dp squares with a 10dp bottom margin, and the main button is 55dp. The
        // layout's horizontal-centre gravity lines the items up over the main button.
        int itemSize = SizeUtils.dp2px(45);
        for (int i = 0; i < imageResources.length; i++) {
            // Copied into finals so that the anonymous listener captures them; each item reports
            // its own index and drawable, e.g. the second icon reports (1, its resId).
            final int position = i;
            final int resId = imageResources[i];
            ImageView item = new ImageView(getContext());
            item.setImageResource(resId);
            item.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams params = new LayoutParams(itemSize, itemSize);
            params.bottomMargin = SizeUtils.dp2px(10);
            item.setLayoutParams(params);
            // Items start GONE so the menu opens collapsed, matching the isOpen = false set at the
            // end.
            item.setVisibility(GONE);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after createMenu still
                    // receives clicks.
                    if (onItemClickListener != null) {
                        onItemClickListener.onImageItemClickListener(position, resId);
                    }
                }
            });
            itemViews.add(item);
            addView(item);
        }

        int mainSize = SizeUtils.dp2px(55);
        mainButton = new ImageView(getContext());
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        // setMainButtonColorAndIcon must run before createMenu, because the default resource id 0
        // cannot be resolved to a colour.
        background.setColor(ContextCompat.getColor(getContext(), mainColorRes));
        mainButton.setBackground(background);
        mainButton.setImageResource(mainIconRes);
        mainButton.setScaleType(ImageView.ScaleType.CENTER);
        mainButton.setLayoutParams(new LayoutParams(mainSize, mainSize));
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen) {
                    endAnim();
                } else {
                    startAnim();
                }
                // Fires after the state has flipped, on both opening and closing.
                if (itemCickListener != null) {
                    itemCickListener.onClick();
                }
            }
        });
        addView(mainButton);
        isOpen = false;
    }

    /**
     * 展开菜单
     */
    private void startAnim() {
        isOpen = true;
        mainButton.animate().rotation(45).setDuration(200).start();
        for (ImageView item : itemViews) {
            item.setVisibility(VISIBLE);
            // Alpha is reset to 0 so that each opening fades in from transparent.
            item.setAlpha(0f);
            item.animate().alpha(1f).setDuration(200).start();
        }
    }

    /**
     * 收起菜单
     */
    public void endAnim() {
        isOpen = false;
        // The null check lets outside code call endAnim before createMenu has built the main
        // button.
        if (mainButton != null) {
            mainButton.animate().rotation(0).setDuration(200).start();
        }
        for (ImageView item : itemViews) {
            // Closing hides the items at once, without a fade.
            item.setVisibility(GONE);
        }
    }

    public interface OnItemClickListener {
        void onTextItemClickListener(int pos, String text);

        void onImageItemClickListener(int pos, int resID);
    }

    public interface ItemCickListener {
        void onClick();
    }
}
