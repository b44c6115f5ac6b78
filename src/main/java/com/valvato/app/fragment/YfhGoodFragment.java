/*
 * Sets the inherited orderType to "4"; all other behaviour comes from DfhGoodFragment.
 */
package com.valvato.app.fragment;

/**
 * 已发货：与待发货相同的列表，只是订单状态不同
 */
public class YfhGoodFragment extends DfhGoodFragment
{
    public YfhGoodFragment()
    {
        orderType = "4";
    }
}
