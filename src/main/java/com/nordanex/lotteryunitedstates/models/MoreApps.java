/*
 * Typed Parse row for the MoreApps class, listed by language and title.
 */
package com.nordanex.lotteryunitedstates.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("MoreApps")
public class MoreApps extends ParseObject {
}
