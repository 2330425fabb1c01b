// Stand-in for the missing part of the com.drararo.advideo ad library.
package com.drararo.advideo;

/** One ad of the service's list; two AdInfos with the same id are the same ad. */
class AdInfo {
	int id;
	String name;
	int score;
	String description;
	/** Seconds. */
	int duration;
	/** Bytes of the video. */
	int size;
	String iconUrl;
	String videoUrl;

	@Override
	public boolean equals(Object o) {
		return o instanceof AdInfo && ((AdInfo) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
