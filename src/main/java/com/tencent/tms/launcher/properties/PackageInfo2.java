/*
 * Plain mutable holder for one package entry: package and module names, an integer type, and a
 * screen with x and y grid cells. It carries values between the XML config, the database rows and
 * the spread view, and performs no checks, so unset fields stay null or 0.
 */
package com.tencent.tms.launcher.properties;

public final class PackageInfo2
{

        public final int getCellY()
        {
            return cellY;
        }

        public final void setCellY(int i)
        {
            cellY = i;
        }

        public final int getScreen()
        {
            return screen;
        }

        public final void setScreen(int i)
        {
            screen = i;
        }

        public final int getCellX()
        {
            return cellX;
        }

        public final void setCellX(int i)
        {
            cellX = i;
        }

        public final String getPackageName()
        {
            return packageName;
        }

        public final void setPackageName(String s)
        {
            packageName = s;
        }

        public final int getType()
        {
            return type;
        }

        public final void setType(int i)
        {
            type = i;
        }

        public final String getModuleName()
        {
            return moduleName;
        }

        public final void setModuleName(String s)
        {
            moduleName = s;
        }

        private String packageName;
        private int type;
        /**
         * Entries that AssertConfReader returns all have screen -1, the only value it queries.
         */
        private int screen;
        private int cellX;
        private int cellY;
        private String moduleName;
}
