package com.mivinex.pingke.model.vo;

/**
 * 类描述： 主界面和更多界面小红点显示信息
 * myMark:   主界面我的按钮 小红点显示
 * vipMark:  主界面VIP按钮 小红点显示
 * lazyMark: 主界面懒人设置 小红点显示
 * probeMark:主界面听筒探测器 小红点显示
 * themeMark:主界面彩印主题 小红点显示
 */
public class HomeMarkInfo {
	/**
	 * Every flag defaults to false, so no red dot shows until one is set.
	 */
	public boolean myMark;
	public boolean vipMark;
	public boolean lazyMark;
	public boolean probeMark;
	public boolean themeMark;


}
