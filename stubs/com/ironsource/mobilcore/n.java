// Stand-in for one offer of the ad SDK's OffersList; b() gives the offer's id, its aff.
// The rest of an offer is not read by this code.
package com.ironsource.mobilcore;

class n {
	private final String aff;

	n(String title, int index, String aff, String type, String click, double cpi, String img, String impression) {
		this.aff = aff;
	}

	final String b() {
		return aff;
	}
}
