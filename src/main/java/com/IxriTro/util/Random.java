package com.IxriTro.util;

/**
 * The one shared random generator. StageView seeds it with the stage, so the same stage gives the
 * same rolls each time it is played.
 */
public class Random extends java.util.Random {

	private static final long serialVersionUID = 1L;

	private static Random mSelf = null;

	private Random() {
		super();
	}

	/**
	 * synchronized, so threads calling at once still share one generator.
	 */
	public static synchronized Random getInstance() {
		if(mSelf == null) {
			mSelf = new Random();
		}
		return mSelf;
	}
}
