// Stand-in for the MoEngage SDK (see MoEHelper): an in-app message, which this stand-in never shows.
package com.moe.pushlibrary.models;

public class InAppMessage {
}
