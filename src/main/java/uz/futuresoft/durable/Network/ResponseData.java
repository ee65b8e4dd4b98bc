/*
 * Carries a reply's code and message plus five reference lists, each filled by Gson from the JSON
 * key named in its annotation. ProfileFragment reads only code and message of a change-password
 * answer.
 */
package uz.futuresoft.durable.Network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import uz.futuresoft.durable.Models.Categories;
import uz.futuresoft.durable.Models.Factory;
import uz.futuresoft.durable.Models.Products;
import uz.futuresoft.durable.Models.Regions;
import uz.futuresoft.durable.Models.Transports;

/**
 * Gson model of get-data (the reference lists) and change-password (code and message only). A
 * list absent from the JSON stays null.
 */
public class ResponseData {

    /**
     * The field is an int, so a missing code reads as 0, which never equals the 200 that
     * ProfileFragment tests for.
     */
    @SerializedName("code")
    private int code;
    /**
     * ProfileFragment shows this text as the error toast when code is not 200.
     */
    @SerializedName("message")
    private String message;
    /**
     * The elements are Realm classes but arrive unmanaged. They live only in memory until
     * something writes them to Realm.
     */
    @SerializedName("products")
    private List<Products> products;
    @SerializedName("categories")
    private List<Categories> categories;
    @SerializedName("factories")
    private List<Factory> factories;
    @SerializedName("regions")
    private List<Regions> regions;
    @SerializedName("transports")
    private List<Transports> transports;

    public ResponseData() {
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<Products> getProducts() {
        return products;
    }

    public List<Categories> getCategories() {
        return categories;
    }

    public List<Factory> getFactories() {
        return factories;
    }

    public List<Regions> getRegions() {
        return regions;
    }

    public List<Transports> getTransports() {
        return transports;
    }
}
