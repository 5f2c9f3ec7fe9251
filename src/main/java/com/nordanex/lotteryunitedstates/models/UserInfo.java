/*
 * Typed Parse row for the UserInfo class, holding registration contact details.
 */
package com.nordanex.lotteryunitedstates.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("UserInfo")
public class UserInfo extends ParseObject {
}
