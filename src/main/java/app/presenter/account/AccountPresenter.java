/*
 * Fetches and updates the current user's account data over the JobApiService Retrofit interface
 * and hands each result to one Callback2, together with a tag string that tells the receiver which
 * request answered. Every method builds the service from ApiClient's shared Retrofit instance and
 * subscribes through RxHelper, acting only in onSuccess. The profile parsed by loadInformation is
 * cached in information, which uploadAvatar reads and edits, so loadInformation must have
 * succeeded before an avatar upload finishes. Saving the profile triggers a fresh loadInformation,
 * so one avatar upload ends with a new information callback.
 */
package app.presenter.account;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.yepin.bean.user.agent.Agent;
import com.rennonix.yepin.domain.EnterpriseDomain;
import com.rennonix.yepin.domain.EnterpriseServerDomain;
import com.rennonix.yepin.domain.PersonServiceDomain;

import api.JobApiService;
import app.base.ApiResponse;
import com.rennonix.yepin.base.mvp.BasePresenter;
import app.base.callback.Callback2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;
import app.common.MiscUtils;

import java.io.File;
import java.util.List;

@SuppressLint("CheckResult")
public class AccountPresenter extends BasePresenter {
    /**
     * Single receiver for all results; the second argument to onResult is the tag the receiver
     * switches on.
     */
    public Callback2<Object> callback;
    /**
     * Profile from the last successful loadInformation; null until one has arrived.
     */
    public JSONObject information;

    public AccountPresenter(Callback2<Object> callback) {
        this.callback=callback;
    }

    /**
     * Sends the agent application fields unchanged and passes the raw response on under the tag
     * agentAdd.
     */
    public void addAgent(int userCompanyId,String applyData,String applyImg,String applyPrice,String applyRemark,String applyTel){
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).
                addAgent(userCompanyId,applyData,applyImg,applyPrice,applyRemark,applyTel), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
                callback.onResult(response,"agentAdd");
            }
        });
    }

    // 加载这公司的列表
    public void loadCompanies(){
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getMyCompanyList(), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
               List<EnterpriseDomain> domains=response.getList(EnterpriseDomain.class);
                 // Only the first company is passed on; an empty or missing list yields null under
                 // the same companies tag, so the receiver must handle both.
                 if (domains!=null&&domains.size()>0){
                     callback.onResult(domains.get(0),"companies");
                 }else {

                     callback.onResult(null,"companies");
                 }
            }
        });
    }


    // 只是获取服务的列表
    public void loadEnterpriseServer(String userCompanyId){
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getCenterCompanyServers(userCompanyId), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
                EnterpriseServerDomain domain= response.getObject(EnterpriseServerDomain.class);
                // Forwards only the company server part of the parsed domain, not the whole
                // object.
                callback.onResult(domain.getMyCompanyServer(),"enterpriseServer");
            }
        });
    }

    public void loadPersonServer(){
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getCenterPersonalServer(), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
                PersonServiceDomain domain= response.getObject(PersonServiceDomain.class);
                callback.onResult(domain.getMyPersonalServer(),"personServer");
            }
        });
    }

    public void loadInformation(){
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getInterMyInfo(), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
               // Replaces the cached profile, so a later uploadAvatar works from the newest data.
               information=JSON.parseObject(response.getData());
                System.out.println("-----------------domain"+information);
                callback.onResult(information,"information");
            }
        });
    }

    public void loadAgent(){
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).isAgent(), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
                 Agent agent=response.getObject(Agent.class);
                 callback.onResult(agent,"agent");
            }
        });
    }

    /**
     * A null avatar is sent as an empty string. On success the profile is reloaded, so the
     * receiver gets a fresh information callback rather than a callback for the update itself.
     */
    public void updateInformation(String name,String avatar,int sex,String birthday){
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).updateUserBasicProfile(name,avatar==null?"":avatar,sex,birthday), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
               System.out.println("更新成功");
               loadInformation();
            }
        });
    }
    /**
     * Uploads the file as a multipart part labelled selfer, then saves the returned url as the
     * avatar while keeping nickname, gender and birthday from the cached profile.
     */
    public void uploadAvatar(String filePath){
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).uploadImages(MiscUtils.buildUploadParts(new File(filePath),"selfer")), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
               JSONObject json = response == null ? null : JSON.parseObject(response.getData());
               // A null response, or a body that parses to null, stops the flow here without any
               // callback.
               if (json == null) return;
               String avatarUrl = json.getString("url");
               // The cache gets the new url first, so it holds the new avatar even before the
               // reload returns.
               information.put("avatar",avatarUrl);
                updateInformation(information.getString("nickname"),avatarUrl,information.getInteger("gender"),information.getString("birthday"));
            }
        });
    }
}
