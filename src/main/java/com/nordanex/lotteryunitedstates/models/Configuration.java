/*
 * Typed Parse row for the Configuration class, holding per-package app settings.
 */
package com.nordanex.lotteryunitedstates.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Configuration")
public class Configuration extends ParseObject {
}
