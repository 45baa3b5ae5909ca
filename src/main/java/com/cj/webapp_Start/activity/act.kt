/*
 * Declares only an empty public class named act, with no members.
 */
package com.cj.webapp_Start.activity

public class act
