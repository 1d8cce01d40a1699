package com.tencent.yiya.manager;

// 占位类
final class PlaceholderHolder {}
