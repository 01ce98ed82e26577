/*
 * Empty class with no fields or methods.
 */
package com.ralleria.salestraker;

public class IconGenerator
{
}
