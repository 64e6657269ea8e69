/*
 * Stand-in for the codbking date/time picker dialog (com.codbking.widget), written from this
 * project's calls.
 */
package com.codbking.widget.bean;

public enum DateType {
    TYPE_HM
}
