/*
 * City list response; data starts as an empty list, not null.
 */
package com.valdefen.unicornclub.net.response;

import com.valdefen.unicornclub.net.model.City;

import java.util.ArrayList;

public class GetCityResponse extends BaseResponse{
	public ArrayList<City> data = new ArrayList<City>();
}
