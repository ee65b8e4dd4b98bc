/*
 * Declares the Retrofit service for the backend API; each method issues a POST and returns a Call
 * that the caller must enqueue or execute. Apart from auth, every method identifies the caller
 * with DeviceId and Token headers. Methods marked FormUrlEncoded send their Field arguments as a
 * form body, and the rest send no body. The methods after the operator marker all work on one
 * order by its numeric id and return ResponseOrderDetail.
 */
package uz.futuresoft.durable.Network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface NetworkInterface {

    /**
     * Sends the credentials and a description of the device as form fields; unlike every other
     * method, it sends no DeviceId or Token header.
     */
    @FormUrlEncoded
    @POST("auth")
    Call<ResponseResult> auth(@Field("login") String login,
                              @Field("password") String password,
                              @Field("deviceId") String deviceId,
                              @Field("system") String system,
                              @Field("systemVersion") String systemVersion,
                              @Field("systemName") String systemName,
                              @Field("appVersion") String appVersion,
                              @Field("deviceName") String deviceName
                              );

    /**
     * Has no FormUrlEncoded and no Field parameters, so the POST carries an empty body and the
     * request is identified only by its headers; OperatorActivity stores the result in Realm.
     */
    @POST("get-data")
    Call<ResponseData> getData(@Header("DeviceId") String deviceId, @Header("Token") String token);

    /**
     * Same header-only shape as getData; both order lists come back as ResponseOrder.
     */
    @POST("get-orders")
    Call<ResponseOrder> getOrders(@Header("DeviceId") String deviceId, @Header("Token") String token);

    @POST("get-managed-orders")
    Call<ResponseOrder> getManagedOrders(@Header("DeviceId") String deviceId, @Header("Token") String token);

    /**
     * Form values are turned into text, so volume 2.5 goes out as "2.5" and isWithDelivery true as
     * "true"; volume, latitude, longitude and both booleans are primitives, so they can never be
     * null.
     */
    @FormUrlEncoded
    @POST("create-order")
    Call<ResponseOrder> createOrder(
                                    @Header("DeviceId") String deviceId,
                                    @Header("Token") String token,
                                    @Field("productId") String productId,
                                    @Field("volume") double volume,
                                    @Field("isWithDelivery") boolean isWithDelivery,
                                    @Field("deliveryDate") String deliveryDate,
                                    @Field("interval") String interval,
                                    @Field("regionId") String regionId,
                                    @Field("isWithPump") boolean isWithPump,
                                    @Field("objectName") String objectName,
                                    @Field("regionName") String regionName,
                                    @Field("street") String street,
                                    @Field("home") String home,
                                    @Field("point") String point,
                                    @Field("latitude") double latitude,
                                    @Field("longitude") double longitude,
                                    @Field("personName") String personName,
                                    @Field("personPosition") String personPosition,
                                    @Field("personPhone") String personPhone,
                                    @Field("pump") String pump,
                                    @Field("description") String description
    );

    /**
     * Returns only a status, as ResponseResult.
     */
    @FormUrlEncoded
    @POST("send-feedback")
    Call<ResponseResult> sendFeedback(@Header("DeviceId") String deviceId, @Header("Token") String token, @Field("title") String title, @Field("text") String text);

    /**
     * The new password travels as a form field, and the reply is parsed as ResponseData rather
     * than ResponseResult.
     */
    @FormUrlEncoded
    @POST("change-password")
    Call<ResponseData> changePassword(@Header("DeviceId") String deviceId, @Header("Token") String token, @Field("password") String password);

    /**
     * OperatorActivity calls this on start and branches on the result code, 200 or 403, and may
     * store a replacement token.
     */
    @POST("check-token")
    Call<ResponseResult> checkToken(@Header("DeviceId") String deviceId, @Header("Token") String token);

    /**
     * Registers the device's push token for the session identified by the headers.
     */
    @FormUrlEncoded
    @POST("update-push-token")
    Call<ResponseResult> updatePushToken(@Header("DeviceId") String deviceId, @Header("Token") String token, @Field("pushToken") String pushToken);

    //    Operators

    @POST("get-clients")
    Call<ResponseClients> getClients(@Header("DeviceId") String deviceId, @Header("Token") String token);

    /**
     * Parsed into the same ResponseTransports type as getTransports.
     */
    @POST("get-locations")
    Call<ResponseTransports> getLocations(@Header("DeviceId") String deviceId, @Header("Token") String token);

    @POST("get-transports")
    Call<ResponseTransports> getTransports(@Header("DeviceId") String deviceId, @Header("Token") String token);

    /**
     * The id is a long, sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("get-order-details")
    Call<ResponseOrderDetail> getOrderDetails(@Header("DeviceId") String deviceId, @Header("Token") String token, @Field("id") long id);

    /**
     * Like every order call below, it returns the refreshed ResponseOrderDetail.
     */
    @FormUrlEncoded
    @POST("accept-order")
    Call<ResponseOrderDetail> acceptOrder(@Header("DeviceId") String deviceId, @Header("Token") String token, @Field("id") long id);

    /**
     * Carries the order id, the factory id, a date string and a volume.
     */
    @FormUrlEncoded
    @POST("add-order-factory")
    Call<ResponseOrderDetail> addOrderFactory(
                                    @Header("DeviceId") String deviceId,
                                    @Header("Token") String token,
                                    @Field("id") long id,
                                    @Field("factory") long factory,
                                    @Field("date") String date,
                                    @Field("volume") double volume);

    /**
     * Differs from addOrderFactory by an extra item id, sent next to the order id and factory.
     */
    @FormUrlEncoded
    @POST("update-order-factory")
    Call<ResponseOrderDetail> updateOrderFactory(
                                    @Header("DeviceId") String deviceId,
                                    @Header("Token") String token,
                                    @Field("id") long id,
                                    @Field("item") long item,
                                    @Field("factory") long factory,
                                    @Field("date") String date,
                                    @Field("volume") double volume);

    /**
     * Only the order id and the factory id are sent; there is no item, date or volume.
     */
    @FormUrlEncoded
    @POST("delete-order-factory")
    Call<ResponseOrderDetail> deleteOrderFactory(@Header("DeviceId") String deviceId, @Header("Token") String token, @Field("id") long id, @Field("factory") long factory);

    /**
     * Has no date field, unlike addOrderFactory.
     */
    @FormUrlEncoded
    @POST("add-order-transport")
    Call<ResponseOrderDetail> addOrderTransport(
                                   @Header("DeviceId") String deviceId,
                                   @Header("Token") String token,
                                   @Field("id") long id,
                                   @Field("transport") long transport,
                                   @Field("volume") double volume);

    /**
     * The date goes out as the string passed in, and nothing here parses or formats it.
     */
    @FormUrlEncoded
    @POST("change-order-delivery-date")
    Call<ResponseOrderDetail> changeOrderDeliveryDate(
                                   @Header("DeviceId") String deviceId,
                                   @Header("Token") String token,
                                   @Field("id") long id,
                                   @Field("date") String date);

    @FormUrlEncoded
    @POST("finish-order")
    Call<ResponseOrderDetail> finishOrder(@Header("DeviceId") String deviceId, @Header("Token") String token, @Field("id") long id);

    @FormUrlEncoded
    @POST("add-order-comment")
    Call<ResponseOrderDetail> addOrderComment(
                                   @Header("DeviceId") String deviceId,
                                   @Header("Token") String token,
                                   @Field("id") long id,
                                   @Field("text") String text);

    /**
     * Takes the system name as a form field, like auth does.
     */
    @FormUrlEncoded
    @POST("get-notifications")
    Call<ResponseNotifications> getNotifications(
                                   @Header("DeviceId") String deviceId,
                                   @Header("Token") String token,
                                   @Field("system") String system);
}
