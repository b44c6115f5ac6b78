/*
 * A horizontally scrolling drawer whose single LinearLayout child holds the menu at index 0 and
 * the content at index 1. The first onMeasure sizes the menu to screen width minus menuWidth and
 * the content to the full screen width. onLayout then scrolls to maxScrollX, so the menu starts
 * hidden and scrollX 0 means fully open. onScrollChanged scales, fades and shifts both panes from
 * the scroll fraction. Touch handling works only while MainActivity.currentTab is 0, and on
 * finger-up it snaps fully open or fully closed.
 */
package com.valvato.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewHelper;
import com.valvato.app.CustomAttrs;
import com.valvato.app.MainActivity;

import java.util.ArrayList;

public class SlidingMenu extends HorizontalScrollView{
	private Context context;
	/**
	 * 菜单距离右边界的宽度（像素）
	 */
	private int menuWidth;
	
	private boolean laidOut;
	/**
	 * 代表当前菜单状态
	 */
	private boolean menuOpen;
	
	/**
	 * 屏幕宽度
	 */
	private int screenWidth;
	
	/**
	 * Half of maxScrollX; on finger-up, a scrollX above it closes the menu and anything else opens
	 * it.
	 */
	private int snapThreshold;
	
	/**
	 * Scroll offset at which the menu is fully hidden, equal to screenWidth minus menuWidth, e.g.
	 * 1080 - 150 = 930.
	 */
	private int maxScrollX;
	
	private ViewGroup contentView;
	private ViewGroup menuView;
	
	/**
	 * Views whose touches are left to them while tab 0 is shown; this list is filled only through
	 * the one-argument addView.
	 */
	private ArrayList<View> touchableViews = new ArrayList<View>();
	
	/**
	 * 属性方式初始化
	 */
	public SlidingMenu(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	/**
	 * 代码方式中new时，调用它
	 */
	public SlidingMenu(Context context) {
		this(context,null);
	}
	public SlidingMenu(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context,attrs,defStyleAttr);
		this.context = context;
		//获取自定义属性值
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// The screen width is read once, here, from the default display.
		screenWidth = metrics.widthPixels;
		TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, CustomAttrs.SLIDING_MENU, defStyleAttr, 0);
		// The default is 50dp, e.g. 150px at density 3; only attribute index 0 of
		// CustomAttrs.SLIDING_MENU can replace it.
		menuWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		int n = attributes.getIndexCount();
		for(int index = 0;index <n ; index++){
			int attr = attributes.getIndex(index);
			switch(attr){
				case 0:
					menuWidth = attributes.getDimensionPixelSize(attr,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
					break;
			}
		}
		attributes.recycle();
	}
	/**
	 * 开关菜单
	 */
	public final void toggleMenu(){
		// menuOpen flips at once, before the smooth scroll has finished.
		if(menuOpen){
			if(menuOpen){
				this.smoothScrollTo(maxScrollX, 0);
				menuOpen = false;
			}
		}else{
			if(!menuOpen){
				this.smoothScrollTo(0, 0);
				menuOpen = true;
			}
		}
	}
	
	@Override
	public void addView(View view) {
		// Null is ignored. This override never attaches the view to the layout; it only records it
		// for the hit test in onInterceptTouchEvent, and repeated adds keep duplicates.
		if (view == null) {
			return;
		}
		touchableViews.add(view);
	}

	@Override
	public void removeView(View view) {
		// Breaking right after the removal stops the loop from stepping through a list it has just
		// changed; only one occurrence is removed.
		for (View cacheView : touchableViews) {
			if (view == cacheView) {
				touchableViews.remove(view);
				break;
			}
		}
	}
	
	/**
	 * 打开拦截
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept  = false;
		// The context must be a MainActivity; otherwise this cast throws on every touch.
		MainActivity activity = (MainActivity) context;
		switch (activity.currentTab) {
			case 0:
				Rect outRect = new Rect();
				// A touch that lands inside any recorded view's hit rect is left to the children;
				// anywhere else the normal scroll interception applies.
				for (View view : touchableViews) {
					view.getHitRect(outRect);
					if (outRect.contains((int) ev.getX(), (int) ev.getY())) {
						intercept = true;
						break;
					}
				}
				if (intercept) {
					return false;
				}else{
					return super.onInterceptTouchEvent(ev);
				}
			// On any other tab, touches are neither intercepted nor used for dragging.
			default:
				//不拦截
				return false;
		}
	}
	/**
	 * 控件宽高确定了，但是位置还没确定
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//定制宽高：
		if(!laidOut){
			//指定宽高
			LinearLayout linearLayout = (LinearLayout)getChildAt(0);
			// The single LinearLayout child must hold ViewGroups, with the menu at index 0 and the
			// content at index 1.
			menuView = (ViewGroup)linearLayout.getChildAt(0);
			contentView = (ViewGroup)linearLayout.getChildAt(1);
			//最大可滚动的长度
			maxScrollX = screenWidth - menuWidth;
			//快速两侧界限
			snapThreshold = maxScrollX/2;
			
			// With the example numbers, the menu is 930px wide and the content 1080px; these
			// widths are set only while laidOut is false.
			menuView.getLayoutParams().width = maxScrollX;
			contentView.getLayoutParams().width = screenWidth;
		}	
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// On the first layout, and on any later changed one, the menu closes without animation,
		// and laidOut stops onMeasure from resizing again.
		if(changed){
			//完成控件的位置排放之后
			this.scrollTo(maxScrollX, 0);
			menuOpen = false;
			laidOut = true;
		}
	}
	
	/**
	 * @param l scrollX  0 ~ maxScrollX
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		//根据状态调整
		float scrollFraction =1.0f*l / maxScrollX;
		// fraction = scrollX / maxScrollX, so 0 is open and 1 is closed. Open: menu scale 1, alpha
		// 1, no shift, content scale 0.8. Closed: menu scale 0.7, alpha 0.6, shifted by 0.7 ×
		// maxScrollX, content scale 1. Halfway: menu 0.85, alpha 0.8, content 0.9.
		float menuScale = 1-0.3f*scrollFraction;
		float contentScale = 0.8f+0.2f*scrollFraction;
		ViewHelper.setScaleX(menuView, menuScale);
		ViewHelper.setScaleY(menuView, menuScale);
		ViewHelper.setAlpha(menuView, 0.6f+0.4f*(1-scrollFraction));
		ViewHelper.setTranslationX(menuView, maxScrollX*scrollFraction*0.7f);

		// The pivot is the left edge at mid-height, so the content shrinks toward its left side,
		// centred vertically.
		ViewHelper.setPivotX(contentView, 0);
		ViewHelper.setPivotY(contentView, contentView.getHeight()/2);
		ViewHelper.setScaleX(contentView, contentScale);
		ViewHelper.setScaleY(contentView, contentScale);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		MainActivity activity = (MainActivity) context;
		switch (activity.currentTab) {
			case 0:
				switch(ev.getAction()){
					case MotionEvent.ACTION_DOWN:
						break;
					//智能滚动效果（在抬起手指时执行）
					case MotionEvent.ACTION_UP:{
						//获取当前的ScrollX
						int currentScrollX = getScrollX();
						// With a threshold of 465, a release at scrollX 500 closes the menu and a
						// release at 300 opens it.
						if(currentScrollX > snapThreshold){
							//关闭菜单
							this.smoothScrollTo(maxScrollX, 0);
							menuOpen = false;
							
						}else{
							//打开菜单
							this.smoothScrollTo(0, 0);
							menuOpen = true;
						}
						// Consuming the up event keeps the base class from running its own fling
						// on release.
						return true;
					}
				}
				return super.onTouchEvent(ev);
			default:
				//不拦截
				return false;
		}
	}
}
