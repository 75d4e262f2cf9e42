/*
 * Empty abstract base that ApiManager extends; it declares no members.
 */
package com.telrivia.admin.api;

public abstract class ApiBase {

}
