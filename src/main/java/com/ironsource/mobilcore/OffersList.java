/*
 * Holds n entries in order, looked up or removed by the string each returns from b(), and filled
 * from a JSON array of offer objects.
 */
package com.ironsource.mobilcore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class OffersList extends ArrayList<n> {

	private static final long serialVersionUID = 1L;

	/**
	 * Removes every matching entry; remove(i--) steps back so the element shifted into slot i is
	 * checked too.
	 */
	public final void a(String id){
		for(int i = 0; i < size(); i++) {
			if (get(i).b().equals(id)) {
				remove(i--);
			}
		}
	}
	
	public final int b(String id){
		for(int i = 0; i < size(); i++) {
			if (get(i).b().equals(id)) {
				return i;
			}
		}
		return -1;
	}
	
	public final n c(String id){
		int index = b(id);
		return index==-1? null : get(index);
	}
	
	public final void a(JSONArray jArr){
		JSONObject jRow;
		for (int i = 0; i < jArr.length(); i++){
			jRow = jArr.optJSONObject(i);
			// Each object adds one entry whose second argument is its array position; missing type
			// defaults to "market" and cpi to 0.
			add(new n(jRow.optString("title"), i, jRow.optString("aff"), jRow.optString("type", "market"), jRow.optString("click"), jRow.optDouble("cpi", 0), jRow.optString("img",""), jRow.optString("impression","")));
		}
	}
	
}
