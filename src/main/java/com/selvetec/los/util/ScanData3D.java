/*
 * Reads the same scan layout as ScanData but treats coordinates as three floats per point, so
 * getPoint drops z and getPoint3D keeps it.
 */
package com.selvetec.los.util;

import java.awt.geom.Point2D;

public class ScanData3D extends ScanData
{
	public ScanData3D(Object scan, int flags, boolean intArrays)
	{
		super(scan, flags, intArrays);
	}

	@Override
	public int getScanLen()
	{
		return coordinates.length / 3;
	}

	@Override
	public Point2D getPoint(int i)
	{
		i *= 3;
		return new Point2D.Float(coordinates[i], coordinates[i + 1]);
	}

	@Override
	public Point3D getPoint3D(int i)
	{
		i *= 3;
		return new Point3D(coordinates[i], coordinates[i + 1], coordinates[i + 2]);
	}
}
