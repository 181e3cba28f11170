/*
 * Builds and immediately shows a SweetAlert dialog, of success or error type, with a title, a
 * description and up to three button texts, each button optionally tied to an InterfaceListener.
 * The shorter constructors resolve string resource ids and fill the remaining arguments with null,
 * passing everything down to the full constructor. That constructor stores the values and calls
 * initializationDialog, so creating the object is all it takes to show the dialog. Each button
 * runs its listener, if one was given, and then cancels the dialog.
 */
package com.norvenex.noob.skinsmcpe.dop;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class MyCustomDialog  {
    private String myNeutralText,myPositiveText,myNegativeText,myDescriptionText,myTitleText;
    private Context myContext;
    private boolean mySuccessBool;
    private InterfaceListener myPositiveListener,myNegativeListener,myNeutralListener;
    /**
     * Single-button form: the negative and neutral texts and all listeners are null, so the
     * confirm button only closes the dialog.
     */
    public MyCustomDialog(Context context,int title,int description,int positive,boolean success){
        this(context,context.getResources().getString(title),context.getResources().getString(description),
                context.getResources().getString(positive),null,success,null,null);
    }
    /**
     * Every id must name an existing string resource, because getString throws
     * Resources.NotFoundException otherwise.
     */
    public MyCustomDialog(Context context,int title,int description,int positive,int negative,boolean success,
                          InterfaceListener listenerPositive,InterfaceListener listenerNegative){
        this(context,context.getResources().getString(title),context.getResources().getString(description),
                context.getResources().getString(positive),context.getResources().getString(negative),success,
                listenerPositive,listenerNegative);
    }
    public MyCustomDialog(Context context,String title,String description,String positive,String negative,
                          boolean success,
                          InterfaceListener listenerPositive,InterfaceListener listenerNegative){
        this(context,title,description,positive,negative,null,success,listenerPositive,listenerNegative,null);
    }
    /**
     * All fields must be assigned before initializationDialog runs, because it reads them to build
     * the dialog.
     */
    public MyCustomDialog( Context context, String title,String description,String positive,String negative
            ,String neutral, boolean success,InterfaceListener listenerPositive,InterfaceListener listenerNegative,
                        InterfaceListener listenerNeutral){
        myNeutralText = neutral;
        myContext = context;
        myPositiveText = positive;
        myTitleText = title;
        myNegativeText = negative;
        myNegativeListener = listenerNegative;
        myDescriptionText = description;
        myNeutralListener = listenerNeutral;
        mySuccessBool = success;
        myPositiveListener = listenerPositive;
        initializationDialog();
    }
    private void initializationDialog() {
        SweetAlertDialog sweetAlertDialog;
        // true selects SUCCESS_TYPE and false selects ERROR_TYPE, which decides the dialog's icon
        // style.
        if (mySuccessBool) {
            sweetAlertDialog = new SweetAlertDialog(myContext, SweetAlertDialog.SUCCESS_TYPE);
        } else {
            sweetAlertDialog = new SweetAlertDialog(myContext, SweetAlertDialog.ERROR_TYPE);
        }
        try {
            sweetAlertDialog
                    .setTitleText(myTitleText)
                    .setContentText(myDescriptionText + "\n")
                    .setNeutralText(myNeutralText)
                    .setNeutralClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            if(myNeutralListener!=null){
                                myNeutralListener.onCallMethod();
                            }
                            // The listener runs before the dialog is cancelled. If the listener
                            // throws, cancel is not reached.
                            sweetAlertDialog.cancel();
                        }
                    })
                    .setConfirmText(myPositiveText)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            if(myPositiveListener!=null){
                                myPositiveListener.onCallMethod();
                            }
                            sweetAlertDialog.cancel();
                        }
                    })
                    .setCancelText(myNegativeText)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            if(myNegativeListener!=null){
                                myNegativeListener.onCallMethod();
                            }
                            sweetAlertDialog.cancel();
                        }
                    });
            // Any exception while building or showing the dialog is swallowed, so no dialog
            // appears and the caller is not told.
            sweetAlertDialog.show();
        } catch (Exception ignored) {
        }
    }
}
