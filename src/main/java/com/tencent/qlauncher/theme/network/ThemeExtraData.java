package com.tencent.qlauncher.theme.network;

import java.util.ArrayList;

/**
 * Travels with a theme detail request: the ids asked for, in the order the answer is given back.
 */
final class ThemeExtraData {
    ArrayList themeIds;
}
