/*
 * Shows a QR code that carries the user's member id, drawn with the locally cached avatar as its
 * logo or, when none is cached, with the default avatar icon. The code is built once, in onCreate,
 * through ZxingUtil, and the activity handles no messages. A separate helper, generateBitmap,
 * encodes plain QR content into a bitmap with no logo.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.avater.AvatarManager;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.utils.zxing.ZxingUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyQRCodeUI extends BaseActivity {

    
    
    @ViewInject(R.id.qrcode_imageview)
    private ImageView mQRImageView;
    
    public static void startActivity(Context ctx) {
        Intent intent = new Intent(ctx, MyQRCodeUI.class);
        ctx.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_my_qrcode);
        x.view().inject(this);
        initView();
    }
    
    private void initView() {
        // The cached avatar is looked up by the account phone number.
        BitmapDrawable drawableFromLocal = AvatarManager.getSmallAvatarFromLocal(UserSettings.getAccountPhone());
        if (drawableFromLocal == null) {
            // Only this fallback branch is wrapped in try/catch; an exception here is printed and
            // the image view is left without a bitmap.
            try {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.my_default_avater_icon);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // The encoded text is a download page address with the member id appended, and 300
                // is passed as the size.
                Bitmap qrImageWithLogo = ZxingUtil.createQRCodeWithLogo("http://app.example/h5/download.html?member_id="+UserSettings.getMemberId(), 300, bitmap);
                
                mQRImageView.setImageBitmap(qrImageWithLogo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Bitmap bitmap = drawableFromLocal.getBitmap();
            
            mQRImageView.setImageBitmap(ZxingUtil.createQRCodeWithLogo("http://app.example/h5/download.html?member_id="+UserSettings.getMemberId(), 300, bitmap));
        }
        
        
    }
    
    /**
     * Encodes content as a QR BitMatrix using the UTF-8 character set, then copies it into a
     * row-major pixel array where each pixel sits at row times width plus column; for width 300,
     * row 2 column 5 lands at index 605. Returns null if encoding throws WriterException.
     */
    private Bitmap generateBitmap(String content,int width,int height){  
        QRCodeWriter qrCodeWriter = new QRCodeWriter();  
        Map<EncodeHintType,String> hints = new HashMap<EncodeHintType, String>();  
        hints.put(EncodeHintType.CHARACTER_SET,"utf-8"); // 字符转码格式设置  
        try {  
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height,hints);  
            int[] pixles= new int[width*height];  
            for(int i=0;i<height;i++){  
                for(int j=0;j<width;j++){  
                    if(encode.get(j,i)){  
                        pixles[i*width+j]=0x00000000;  // 黑点
                    }else {
                        pixles[i*width+j]=0xffffffff;  // 白点
                    }
                }  
            }  
            // RGB_565 stores no alpha, so the 0x00000000 used for set modules shows as black and
            // 0xffffffff as white.
            Bitmap bitmap = Bitmap.createBitmap(pixles,0,width,width,height,Bitmap.Config.RGB_565);  
            return bitmap;  
        }catch (WriterException e){  
            e.printStackTrace();  
        }  
        return null;  
    }
    
    
    @Override
    protected boolean handleMessage(Message message) {
        // No messages are registered here, so this handler has nothing to handle.
        return false;
    }
    
}
