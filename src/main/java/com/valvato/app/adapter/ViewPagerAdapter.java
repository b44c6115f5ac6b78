/*
 * Serves a list of fragments to a ViewPager through FragmentStatePagerAdapter, which may destroy
 * off-screen fragments while saving their state. Position maps straight to list index, so the list
 * order is the page order.
 */
package com.valvato.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 分页Fragment适配器
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter{

	private List<Fragment> fragments;
	
	protected ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}
	
	/* 这个方法是强制刷新页面 */
    @Override  
    public int getItemPosition(Object object) {  
        // Returning POSITION_NONE makes the ViewPager treat every page as removed on
        // notifyDataSetChanged, so all fragments are rebuilt instead of reused.
        return POSITION_NONE;
    }
	
	@Override  
    public void destroyItem(ViewGroup container, int position, Object object) {  
	          
        super.destroyItem(container, position, object);  
    }  
}
