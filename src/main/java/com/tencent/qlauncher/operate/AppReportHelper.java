/*
 * Builds a list of AppReport entries, each holding a package name and its installed version code,
 * for the app items of one group of launcher containers. collectReports chooses the containers
 * from the type: 1 and 2 map to fixed container ids, and any other type loads a folder list
 * through OperateDataManager and walks the items of every folder. appendReports converts each item
 * with toAppReport and keeps only non-null results. Hidden items, items whose type is not 0, and
 * packages the PackageManager cannot find are therefore left out.
 */
package com.tencent.qlauncher.operate;

import TRom.AppReport;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.tms.PackageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppReportHelper
{
    private Context        context;
    private LauncherDataStore dataSource = new LauncherDataStore();

    public AppReportHelper(Context context)
    {
        super();
        this.context = context;
    }
    
    /**
     * The context parameter only reaches OperateDataManager.getInstance. Version lookups in
     * toAppReport use the context given to the constructor. An empty list comes back when the
     * chosen containers hold no items.
     */
    public final ArrayList collectReports(Context context, int type)
    {
        ArrayList localArrayList = new ArrayList();
        List localList;
        if (type == 1)
        {
            appendReports(dataSource.getItemsInContainer(-100L), localArrayList);
        }
        else if (type == 2)
        {
            appendReports(dataSource.getItemsInContainer(-101L), localArrayList);
        }
        else
        {
            OperateDataManager.getInstance(context);
            // A null or empty folder list leaves the result empty. Each folder's id is then used
            // directly as a container id.
            if (((localList = OperateDataManager.loadFolderData(type)) != null) && (!localList.isEmpty()))
            {
                java.util.Iterator localIterator = localList.iterator();
                while (localIterator.hasNext())
                    appendReports(dataSource.getItemsInContainer(((ItemModelList)localIterator.next()).id), localArrayList);
            }
        }
        return localArrayList;
    }

    private boolean appendReports(List list, ArrayList arrayList)
    {
        if ((list != null) && (!list.isEmpty()))
        {
            Iterator iterator = list.iterator();
            while (iterator.hasNext())
            {
                AppItem appItem = (AppItem) iterator.next();
                AppReport report = toAppReport(appItem);
                if (report != null)
                    arrayList.add(report);
            }
        }
        return true;
    }

    private AppReport toAppReport(AppItem appItem)
    {
        AppReport appReport = null;
        // Only a visible item of type 0 is reported. If the package is not installed, the partly
        // filled report is set back to null, so appendReports skips it.
        if ((appItem.itemType == 0) && (appItem.hidden == false))
            try
            {
                appReport = new AppReport();
                appReport.sPackageName = appItem.packageName;
                appReport.iVersionCode = PackageUtil.getPackageInfo(context, appItem.packageName, 0).versionCode;
            }
            catch (PackageManager.NameNotFoundException localNameNotFoundException)
            {
                appReport = null;
            }
        return appReport;
    }
}
