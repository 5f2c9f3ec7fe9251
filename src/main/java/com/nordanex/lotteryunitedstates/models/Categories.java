/*
 * Typed Parse row for the Categories class; its fields are read by key.
 */
package com.nordanex.lotteryunitedstates.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Categories")
public class Categories extends ParseObject {
}
