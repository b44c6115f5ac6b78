/*
 * Shop filter group: selectedIndex points into names, starts at 0, is never range-checked, and
 * names starts as null.
 */
package com.valvato.app.model;

import java.util.ArrayList;

/**
 * 商城筛选的一组选项
 */
public class FilterGroup {
	public ArrayList<String> names;
	public int selectedIndex;
}
