/*
 * Fills the given response object from the JSON text at construction time, so getResult returns
 * that same object, already parsed.
 */
package com.telrivia.admin.net;

import com.telrivia.admin.response.ResponseParser;

public class ResultParser {

	private ResponseParser result;

	public ResultParser(ResponseParser result, String jsonStr) {
		this.result = result;
		this.parse(result, jsonStr);
	}

	private void parse(ResponseParser result, String jsonStr) {
		result.parse(jsonStr);
	}

	public ResponseParser getResult() {
		return this.result;
	}
}
