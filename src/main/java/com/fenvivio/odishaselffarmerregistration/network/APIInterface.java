/*
 * Declares the server endpoints as Retrofit calls, all HTTP POST; the client from
 * APIClient.getClient turns each method into a Call whose JSON body Gson converts in both
 * directions. Several endpoints use one model type as both request and response, so the server's
 * reply reuses the shape of what was sent. Paths that start with a slash resolve from the host
 * root and drop any path in the base URL, while the two without one resolve relative to it; with
 * base URLs that end in a slash and carry no path, both forms reach the same address.
 */
package com.fenvivio.odishaselffarmerregistration.network;

import com.fenvivio.odishaselffarmerregistration.models.ModelDownloadImage;
import com.fenvivio.odishaselffarmerregistration.models.ModelDownloadTransaction;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmer;
import com.fenvivio.odishaselffarmerregistration.models.ModelIFSCRequest;
import com.fenvivio.odishaselffarmerregistration.models.ModelImageResponse;
import com.fenvivio.odishaselffarmerregistration.models.ModelLogin;
import com.fenvivio.odishaselffarmerregistration.models.ModelLoginNew;
import com.fenvivio.odishaselffarmerregistration.models.ModelMstrResponse;
import com.fenvivio.odishaselffarmerregistration.models.ModelOTP;
import com.fenvivio.odishaselffarmerregistration.models.ModelPinRequest;
import com.fenvivio.odishaselffarmerregistration.models.ModelPinResponse;
import com.fenvivio.odishaselffarmerregistration.models.ModelSelfRegFpoFarmer;
import com.fenvivio.odishaselffarmerregistration.models.ModelTalukaMstr;
import com.fenvivio.odishaselffarmerregistration.models.ModelVillageRequest;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface APIInterface {

    /**
     * Returns the raw body rather than a model, so the caller reads the image bytes itself and
     * must close the body.
     */
    @POST("/fileUploadApi/getImage")
    Call<ResponseBody> downloadImage(@Body ModelDownloadImage imgString);

    @POST("/farmerRegistration/fetchIfscDetails")
    Call<ModelIFSCRequest> fetchIFSCCodeData(@Body ModelIFSCRequest request);

    @POST("/farmerRegistrationCtrl/checkFarmerExist")
    Call<ModelLogin> loginRequest(@Body ModelLogin modelLogin);

    @POST("/Login/ExistingUser")
    Call<ModelLoginNew> existingUserLoginRequest(@Body ModelLoginNew modelLogin);

    @POST("/Login/NewUser")
    Call<ModelSelfRegFpoFarmer> newUserLoginRequest(@Body ModelSelfRegFpoFarmer newModelSelfRegFpoFarmer);

    @POST("/Login/ValidateOtp")
    Call<ModelOTP> ValidateOtp(@Body ModelOTP modelOTP);

    /**
     * Sent as multipart form data: the image part brings its own headers, and the four text parts
     * are named Name, DocNo, StateCode and Type.
     */
    @Multipart
    @POST("fileUploadApi/upload")
    Call<ModelImageResponse> postImage(@Part MultipartBody.Part image,
                                       @Part("Name") RequestBody name,
                                       @Part("DocNo") RequestBody DocNo,
                                       @Part("StateCode") RequestBody StateCode,
                                       @Part("Type") RequestBody type);

    /**
     * The same model type serves as request and reply, so the returned object replaces the one
     * sent rather than adding to it.
     */
    @POST("/farmerRegistration/fetchTalukaData")
    Call<ModelTalukaMstr> fetchStateDistrictTaluka(@Body ModelTalukaMstr request);

    @POST("/farmerRegistration/fetchVillageData")
    Call<ModelVillageRequest> fetchVillageData(@Body ModelVillageRequest request);

    @POST("/farmerRegistration/fetchDataOnPincode")
    Call<ModelPinResponse> fetchStateDistrictTalukaPin(@Body ModelPinRequest request);

    @POST("/Masters/fetchPinCode")
    Call<ModelVillageRequest> fetchPincodeData(@Body ModelVillageRequest request);

    /**
     * ModelMstrResponse serves as both request and reply; its lists come back filled, or null
     * where the server omits them.
     */
    @POST("/Masters/mstrDataDownload")
    Call<ModelMstrResponse> fetchMasterDownload(@Body ModelMstrResponse request);

    @POST("farmerRegistration/saveFarmer")
    Call<ModelFarmer> syncFarmerData(@Body ModelFarmer farmerDetails);

    @POST("/farmerRegistration/txnDataDownload")
    Call<ModelDownloadTransaction> fetchDownloadTransaction(@Body ModelDownloadTransaction request);
}
