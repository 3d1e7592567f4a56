package com.talmevio.read;

import java.util.ArrayList;
import java.util.List;

public class SharedItems {
	public static List<Object> items = new ArrayList<Object>();
}
