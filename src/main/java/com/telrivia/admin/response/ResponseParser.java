/*
 * Single hook for the reply classes: parse takes raw response text.
 */
package com.telrivia.admin.response;

public interface ResponseParser
{
	public void parse(String response);
}
