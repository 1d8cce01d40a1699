package com.tencent.yiya.view;

/**
 * A group of the help list: its title (a glyph of the icon font), its name, the things it offers
 * (itemTitles) with an example of each (itemDetails), and optional icons drawn after them.
 */
final class HelpCategory {
    final String title;
    final String subtitle;
    final String[] itemTitles;
    final String[] itemDetails;
    final int[] itemIcons;

    HelpCategory(String title, String subtitle, String[] itemTitles, String[] itemDetails, int[] itemIcons) {
        this.subtitle = subtitle;
        this.title = title;
        this.itemTitles = itemTitles;
        this.itemDetails = itemDetails;
        this.itemIcons = itemIcons;
    }
}
