/*
 * Deletes a file or a whole directory tree, recursing into subdirectories, and defines binary size
 * units as BigInteger values.
 */
package com.ralrobex.cleanmodule;

import java.io.File;
import java.math.BigInteger;

public class FileUtil {
    public FileUtil() {
    }

    public static final BigInteger ONE_KB;
    public static final BigInteger ONE_MB;
    public static final BigInteger ONE_GB;
    public static final BigInteger ONE_TB;

    public static void deleteTarget(String path){
        File file=new File(path);
        /**
         * 判断是否是文件 如果是就删除
         */
        if(file.isFile()&&file.canWrite()){
            file.delete();
            return;
        }
        if(file.isDirectory()&&file.canRead()&&file.canWrite()){
            String[] list = file.list();
            /**
             * 如果目录为空
             */
            if(list!=null&&list.length==0){
                file.delete();
                /**
                 * 目录不为空 递归查找再进行删除
                 */
            }else if(list!=null&&list.length>0){
                for (String childName :list ){
                    File child=new File(file.getAbsolutePath()+"/"+childName);
                    if(child.isDirectory()){
                        /**
                         * 递归删除文件
                         */
                        deleteTarget(child.getAbsolutePath());
                    }else if(child.isFile()){
                        child.delete();
                    }
                }

            }

            // Checked again because an empty directory was already deleted above. After children
            // are removed, this final delete removes the directory itself.
            if(file.exists()){
                file.delete();
            }
        }
    }

    static {
        ONE_KB = BigInteger.valueOf(1024);
        // Each unit is 1024 times the previous one: 1024, 1048576, 1073741824, then 1099511627776
        // bytes.
        ONE_MB = ONE_KB.multiply(ONE_KB);
        ONE_GB = ONE_KB.multiply(ONE_MB);
        ONE_TB = ONE_KB.multiply(ONE_GB);
    }

}
