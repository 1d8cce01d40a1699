/*
 * Holds one clickable text match found in a message: the matched string and where it starts.
 */
package com.tencent.yiya.manager;

final class LinkSpan {
	final YiyaViewHelper owner;
	String url = ""; // 存放可点击比如网址等字符串
	int index = 0; 	 // 可点击字符串在整个文本中的开始
	
	public LinkSpan(YiyaViewHelper owner, String url, int index) {
		this.owner = owner;
		this.url = url;
		this.index = index;
	}
}
