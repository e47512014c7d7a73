package com.brirevio.bqchble.services;

import cn.jpush.android.service.JCommonService;

/**
 * Empty JCommonService subclass; all behaviour comes from the JPush base class.
 */
public class CommonService extends JCommonService {
}
