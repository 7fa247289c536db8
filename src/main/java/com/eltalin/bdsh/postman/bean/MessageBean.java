/*
 * Empty class with no fields or methods.
 */
package com.eltalin.bdsh.postman.bean;

public class MessageBean {
}
