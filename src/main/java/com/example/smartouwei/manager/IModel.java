/*
 * Marker interface with no methods, used only as the bound for the model type of BasePreenter.
 */
package com.example.smartouwei.manager;

public interface IModel {

}
