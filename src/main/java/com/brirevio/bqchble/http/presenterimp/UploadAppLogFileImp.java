/*
 * Uploads the app's log files from up to two log directories and offers a single-file upload and a
 * size-based zip helper. requestParams starts a background thread that walks the external and then
 * the internal directory; each walk uploads one file, and the upload callback deletes it on
 * success or records its name as failed, then calls the walk again to pick the next file. The
 * walks stop once every remaining file is either the active log file or a recorded failure.
 * fileUploadFailed is the state shared by both walks.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.http.Protocol.UploadAppLogFileProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUpdateFilesInterface;
import com.brirevio.bqchble.http.view.UploadAppLogFileInter;
import com.brirevio.log.ALog;
import com.brirevio.log.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Unlike the other presenters this class does not extend BasePresenterCancel, so none of its
 * callbacks check for cancellation.
 */
public class UploadAppLogFileImp{

    private Context mContext;
    private UploadAppLogFileInter inter;
    /**
     * Names of files whose upload failed; they are skipped for the rest of this instance's life,
     * and since only the name is stored, a same-named file in the other directory is skipped too.
     */
    private ArrayList<String> fileUploadFailed=new ArrayList<String>();


    public UploadAppLogFileImp(Context mContext, UploadAppLogFileInter inter) {
       this.mContext=mContext;
        this.inter=inter;
    }

    public void requestParams(){
        // The directory listing and the first upload of each walk run off the calling thread;
        // later steps run from within the upload callbacks.
        new Thread(){
            @Override
            public void run() {
                super.run();
                String outPath= LogUtil.getOutPath(BqchBleApplication.getInstance());
                String internalPath= LogUtil.getInnerPath(BqchBleApplication.getInstance());
                // Returns only when both paths are null; a single null path is handled by
                // upLoadFile's own check.
                if(outPath==null&&internalPath==null){
                    return;
                }
                // Each call starts its own chain of uploads, so the external and internal chains
                // can be in progress at the same time.
                upLoadFile(outPath);
                upLoadFile(internalPath);
            }
        }.start();

    }


    private void upLoadFile(final String path){
        if(path==null){
            return;
        }
        File filePath=new File(path);
        // An empty or unreadable directory ends the walk; this is the normal stop once every file
        // has been uploaded and deleted.
        if(!filePath.exists()||!filePath.isDirectory()||filePath.listFiles()==null||filePath.listFiles().length<=0){
            return;
        }
        File[] files=filePath.listFiles();
        ArrayList<File> listFiles=new ArrayList<>();
        for(File f:files){
            // Subdirectories and names already in fileUploadFailed are left out, so each walk sees
            // fewer candidates than the one before it.
            if(f.isFile()&&!fileUploadFailed.contains(f.getName())){
                listFiles.add(f);
            }
        }
        for (int i=0;i<listFiles.size();i++){
            File tempF=listFiles.get(i);

            // The log file currently being written is skipped by taking the next file; if it is
            // last in the list the walk ends, e.g. with files [a.log, current.log] only a.log is
            // ever sent.
            if(tempF.getName().trim().equals(ALog.getConfig().getLogFileName().trim())){
                if(listFiles.size()>i+1){
                    tempF=listFiles.get(i+1);
                }else {
                    return;
                }
            }
            if(tempF==null||!tempF.isFile()){
                continue;
            }
            if(!filePath.exists()){
                filePath.delete();
                upLoadFile(path);
                return;
            }

            // Only the first eligible file is uploaded; the return at the end of the loop stops
            // this pass, and the callback starts the next one.
            final File uploading=tempF;
            UploadAppLogFileProtocol protocol=new UploadAppLogFileProtocol();
            protocol.setFile(uploading);
            protocol.uploadFilesByPost(mContext, false, new HttpUpdateFilesInterface<BaseBean>() {
                @Override
                public void success(BaseBean result, Call call, Response response) {
                    // A file is deleted only when the reply carries CodeConfig.SUCCESE; any other
                    // reply, including null, records its name so the next walk skips it.
                    if(result!=null&& result.respCode== CodeConfig.SUCCESE){
                        //删除文件。递归，上传剩余
                        uploading.delete();
                    }else{
                        if(fileUploadFailed.contains(uploading.getName())){

                        }else {
                            fileUploadFailed.add(uploading.getName());
                        }

                    }
                    // Walking again after each result is what moves through the directory one file
                    // at a time.
                    upLoadFile(path);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    call.toString();
                    if(fileUploadFailed.contains(uploading.getName())){

                    }else {
                        fileUploadFailed.add(uploading.getName());
                    }
                    upLoadFile(path);
                }

                @Override
                public void onstart() {

                }
            });

            return;
        }
    }


    /**
     * Uploads one given file with no directory walk or retry bookkeeping; only a success reaches
     * the view, and nothing is deleted.
     */
    public void requestParams(File file){
        UploadAppLogFileProtocol protocol=new UploadAppLogFileProtocol();
        protocol.setFile(file);
        protocol.uploadFilesByPost(mContext, false, new HttpUpdateFilesInterface<BaseBean>() {
            @Override
            public void success(BaseBean result, Call call, Response response) {
                inter.UploadAppLogFileSuccess(result,response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }

            @Override
            public void onstart() {

            }
        });




    }

    //判断文件是否需要打包


    public boolean isZip(File file){
        if(file==null){
            return false;
        }
        if(file.getName().endsWith("zip")){
            return false;
        }
        // The limit is 1024*1024*5 = 5,242,880 bytes: a 6,000,000-byte .log returns true, a
        // 5,242,879-byte one false, and any name ending in "zip" returns false whatever its size.
        if(file.length()>=1024*1024*5){
            return true;
        }
        return false;
    }
    /**
     * Writes a one-entry archive next to the source as name + ".zip" and leaves the source file in
     * place.
     */
    public void zipFile(File file){
        FileInputStream fis = null;
        FileOutputStream fos = null;
        ZipOutputStream zipOut = null;
        boolean done = false;
        try {
            fis = new FileInputStream(file);
            fos = new FileOutputStream(file.getAbsolutePath()+".zip"); //压缩后的名字
            zipOut = new ZipOutputStream(fos);
            byte[] buffer = new byte[1024];
            int length;
            ZipEntry fileEntry=new ZipEntry(file.getName());
            zipOut.putNextEntry(fileEntry);
            while ((length = fis.read(buffer)) != -1) {
                zipOut.write(buffer, 0, length);
            }
            zipOut.closeEntry();
            zipOut.close();
            fos.close();
            // done is set once the archive streams are closed, so a failure closing the input
            // stream afterwards still keeps the finished archive.
            done = true;
            fis.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(zipOut);
            closeQuietly(fos);
            closeQuietly(fis);
            // If an error happened after the output file was opened but before done, the partial
            // archive is deleted so no truncated .zip is left behind.
            if (!done && fos != null) {
                new File(file.getAbsolutePath()+".zip").delete();
            }
        }
    }

    /**
     * Lets finally close streams that may already be closed or never opened without masking the
     * first exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
