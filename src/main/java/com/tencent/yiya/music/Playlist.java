/*
 * Holds one track's text fields plus a list of candidate addresses and a cursor into it. setUrl
 * splits the raw bytes into that list, getCurrentItem returns the address at the cursor, and
 * nextPosition moves to the next candidate.
 */
package com.tencent.yiya.music;

import java.util.ArrayList;

public final class Playlist {
	public String title = "";
	public String artist = "";
	public String album = "";
	public String url = null;
	public int type;

	private int position = 0;
	private ArrayList items = null;

	public final void setItems(ArrayList paramArrayList) {
		this.items = paramArrayList;
	}

	/**
	 * The server's song addresses (MusicInfo.vcUrl): UTF-8 text, one or more addresses separated
	 * by '|', tried in turn.
	 */
	public final void setUrl(byte[] data) {
		ArrayList addresses = new ArrayList();
		if (data != null) {
			for (String address : new String(data, java.nio.charset.Charset.forName("UTF-8")).split("\\|")) {
				// Blank pieces are dropped and the rest trimmed, so the bytes of "a| |b " give the
				// two addresses "a" and "b"; null data gives an empty list.
				if (address.trim().length() > 0) {
					addresses.add(address.trim());
				}
			}
		}
		setItems(addresses);
	}

	public final String getCurrentItem() {
		// Before any list is set, or once nextPosition passes the last address, this returns null
		// rather than throwing.
		if ((this.items != null) && (this.position < this.items.size()))
			return (String) this.items.get(this.position);
		return null;
	}

	public final int getPosition() {
		return this.position;
	}

	public final int getCount() {
		if (this.items != null)
			return this.items.size();
		return 0;
	}

	public final void resetPosition() {
		this.position = 0;
	}

	public final void nextPosition() {
		this.position = (1 + this.position);
	}
}
