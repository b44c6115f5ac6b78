/*
 * Sets the inherited orderType to "5"; all other behaviour comes from DfkGoodFragment.
 */
package com.valvato.app.fragment;

/**
 * 已付款：与待付款相同的列表，只是订单状态不同
 */
public class YfkGoodFragment extends DfkGoodFragment
{
    public YfkGoodFragment()
    {
        orderType = "5";
    }
}
