/*
 * Loads the merchant certificate from the app assets and passes it, Base64-encoded, to the ICBC
 * pay SDK as one PayReq, together with the caller's interface name, version, transaction data and
 * merchant signature. createPay calls getFromAssets first and stops without sending anything when
 * the certificate cannot be read.
 */
package com.bm.quickwashquickstop.pay;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Base64;

import com.bm.quickwashquickstop.app.ChemiApplication;
import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.model.PayReq;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ICBCPayManager {

    public static void createPay(
            final Context context, String interfaceVersion, String interfaceName, String tranData, String merSignMsg, String transreserved, String sverifycode) {


        // A null return means the asset could not be opened or read. The request is then dropped
        // silently, with no callback or message to the caller.
        byte[] bytes = getFromAssets();
        if (bytes == null) {
            return;
        }

        // Flag 2 is Base64.NO_WRAP, so the certificate becomes a single line with no line breaks.
        String merCert = Base64.encodeToString(bytes, 2);

        ICBCPAPIFactory factory = new ICBCPAPIFactory();
        ICBCAPI api = factory.createICBCAPI(context);
        PayReq payReq = new PayReq();
        payReq.setInterfaceName(interfaceName);
        payReq.setInterfaceVersion(interfaceVersion);
        payReq.setTranData(tranData);
        payReq.setMerSignMsg(merSignMsg);
        payReq.setMerCert(merCert);

        api.sendReq(context, payReq);
        // The API object is released only after sendReq has returned.
        factory.releaseICBCAPI(context);

    }

    public static byte[] getFromAssets() {

        InputStream inputStream = null;
        DataInputStream dataInputStream = null;

        try {
            inputStream = ChemiApplication.getAppApplicationContext().getResources().getAssets().open("chemi.crt", AssetManager.ACCESS_BUFFER);

            dataInputStream = new DataInputStream(inputStream);

            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);

            return bytes;
        } catch (IOException e) {

            e.printStackTrace();

        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            if (dataInputStream != null)
                try {
                    dataInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        // Reached only when opening or reading threw an IOException.
        return null;

    }

}
