/*
 * Keeps a static list of gas stations, ranks it by distance from a point, and tracks which station
 * is marked as chosen. getRankGasListForFirst computes distances, sorts with ParkComparator, marks
 * the first entry as chosen and stores the result as the new shared list. handGasInfoChooseList
 * later moves the chosen mark within that same list. A separate call sends feedback about a
 * station to the server and reports the result through MessageProxy.
 */
package com.bm.quickwashquickstop.park.manager;

import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.utils.StopMapUtils;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.park.model.GasStationInfo;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.x;

public class GasStationManager {
      /**
       * Shared station list read and replaced through the static getter and setter. It is replaced
       * wholesale after ranking rather than edited in place.
       */
      private static List<GasStationInfo> sGasStationInfoList=new ArrayList<GasStationInfo>();

    /**
     * Sends the station name, address, coordinates and feedback text as query parameters and
     * returns at once. Because the callback is typed Void, its object can only be null, so message
     * 40000086 carries just the return code in practice.
     */
    public static void submitGasSuggestInfo(String gasStationName, String position, String latitude ,String longitude, String suggestIdea ) {

        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobileapi/gasStationFeedback");
        builder.putParams("gas_station", gasStationName);
        builder.putParams("gas_address", position);
        builder.putParams("latitude", latitude);
        builder.putParams("longitude", longitude);
        builder.putParams("content", suggestIdea);

        CommonRequestParams commonRequestParams = builder.build();
        Log.i("dev", "query: url: " + commonRequestParams.getUri() + "  params:"
                + builder.build().getQueryStringParams().toString());

        x.http().get(builder.build(), new CallbackWrapper<Void>(0) {

            @Override
            public void onSuccess(int returnCode, String desc, Void object, String reUrl) {
                Log.i("response", "queryParkList(): state: " + returnCode
                        + "object: " + object + " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());

                MessageProxy.sendMessage(40000086, returnCode, object);
            }
        });
    }


    public static void updateGasListUI(){
        for (GasStationInfo gasStationInfo:sGasStationInfoList){

        }
    }

    // Sorts the stations by distance to the given point and marks the nearest one as chosen.
    public static GasStationInfo getRankGasListForFirst(double lat,double lng){
        // Writes the computed distance into each non-null station as a string and collects those
        // stations into a new list, which drops null entries. If the shared list is empty or null,
        // the result is null and the stored list becomes empty.
        List<GasStationInfo> gasList=new ArrayList<>();
          if (sGasStationInfoList!=null){
              for (GasStationInfo gasStationInfo:sGasStationInfoList){
                  if (gasStationInfo!=null){
                      gasStationInfo.setDistance("" + StopMapUtils.distanceOfTwoPoints(lat,lng,gasStationInfo.getGasLat(),gasStationInfo.getGasLng()));
                      gasList.add(gasStationInfo);
                  }
              }

          }

        // Sorts ascending by the parsed distance, and stations with empty distance text count as
        // 0. Collections.sort is stable, so stations at equal distances keep their previous order.
        Collections.sort(gasList, GasStationManager.getInstance(1));

        GasStationInfo  gasStationInfo = gasList.isEmpty() ? null : gasList.get(0);
        List<GasStationInfo> gasStationInfos=new ArrayList<>();

        for (int i=0;i<gasList.size();i++){
            GasStationInfo  gsInfo = gasList.get(i);
            if (i==0){
                gsInfo.setChoose(true);
            }else {
                gsInfo.setChoose(false);
            }
            gasStationInfos.add(gsInfo);
        }

          // Replaces the shared list with the sorted copy, so later callers see stations nearest
          // first with only the first one chosen.
          setGasStationInfoList(gasStationInfos);

          return gasStationInfo;
    }


    /**
     * Marks every station whose name equals the given one and whose latitude is exactly equal as
     * chosen, and clears the mark on all the others. It does nothing when the list is empty or the
     * argument is null.
     */
    public static void handGasInfoChooseList(GasStationInfo gasSInfo){
        List<GasStationInfo> gasInfos=getGasStationInfoList();
        if (gasInfos==null||gasInfos.size()==0||gasSInfo==null){
            return;
        }
        String gName = gasSInfo.getGasSName();
        for (GasStationInfo gasStationInfo : gasInfos) {
            if (gasStationInfo != null) {
                if (gName.equals(gasStationInfo.getGasSName()) && gasSInfo.getGasLat()==gasStationInfo.getGasLat()) {
                    gasStationInfo.setChoose(true);
                } else {
                    gasStationInfo.setChoose(false);
                }
            }
        }
    }




    private static class ParkComparator implements Comparator<GasStationInfo> {

        private int mTag = 0;

        private ParkComparator(int tag) {
            mTag = tag;
        }

        /**
         * Compares by the sign of the long difference instead of returning it cast to int, which
         * would lose the sign for large gaps. For example, "120" against "45" gives 75, so it
         * returns 1 and the first station sorts after the second.
         */
        @Override
        public int compare(GasStationInfo lhs, GasStationInfo rhs) {
            String distances=lhs.getDistance();
            String distances1=rhs.getDistance();
            long distance =0;
            long distance1=0;
            if (!TextHandleUtils.isEmpty(distances)){
                distance=Long.valueOf(distances);
            }
            if (!TextHandleUtils.isEmpty(distances1)){
                distance1=Long.valueOf(distances1);
            }

            long r = distance - distance1;
            if (r > 0) {
                return 1;
            } else if (r == 0) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Builds a fresh comparator on each call, and the tag is only stored.
     */
    public static ParkComparator getInstance(int tag) {
        ParkComparator comparator = new ParkComparator(tag);
        return comparator;
    }

    public static List<GasStationInfo> getGasStationInfoList() {
        return sGasStationInfoList;
    }

    public static void setGasStationInfoList(List<GasStationInfo> gasStationInfoList) {
        GasStationManager.sGasStationInfoList = gasStationInfoList;
    }
}
