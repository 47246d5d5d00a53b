/*
 * Unpacks one scan from a positional Object array: time, pose, maximum age and three bases, then
 * optional per-point arrays chosen by flag bits in a fixed order. When intArrays is set, the pose
 * and the bases arrive packed as one double[] and one int[]; otherwise they arrive as separate
 * Number elements. Point accessors read coordinates two floats per point, and subclasses may
 * change that stride.
 */
package com.selvetec.los.util;

import java.awt.geom.Point2D;

/**
 * Contains the data of a scan in a compact and readable way.
 */
public class ScanData
{
	private double time;
	private int maxAge;
	private int memBase;
	private int asyncBase;
	private int asyncMemBase;
	private Pose pose;

	protected float[] coordinates;
	private int[] ages;
	private byte[] intensities;
	private byte[] types;

	public ScanData(Object scan, int flags, boolean intArrays)
	{
		int i = 0;
		Object[] oa = (Object[]) scan;

		time = ((Number) oa[i++]).doubleValue();
		if (intArrays)
		{
			double[] p = (double[]) oa[i++];
			pose = new Pose(p[0], p[1], p[2]);
		}
		else
		{
			pose = new Pose(((Number) oa[i]).doubleValue(), ((Number) oa[i + 1]).doubleValue(),
					((Number) oa[i + 2]).doubleValue());
			i += 3;
		}
		maxAge = ((Number) oa[i++]).intValue();
		if (intArrays)
		{
			int[] bases = (int[]) oa[i++];
			memBase = bases[0];
			asyncBase = bases[1];
			asyncMemBase = bases[2];
		}
		else
		{
			memBase = ((Number) oa[i++]).intValue();
			asyncBase = ((Number) oa[i++]).intValue();
			asyncMemBase = ((Number) oa[i++]).intValue();
		}
		// the flag bits select which per-point arrays follow, in this order
		if ((flags & 3) != 0) coordinates = (float[]) oa[i++];
		if ((flags & 4) != 0) ages = (int[]) oa[i++];
		if ((flags & 8) != 0) intensities = (byte[]) oa[i++];
		if ((flags & 16) != 0) types = (byte[]) oa[i++];
	}

	public double getTime()
	{
		return time;
	}

	public Pose getPose()
	{
		return pose;
	}

	public int getMaxAge()
	{
		return maxAge;
	}

	public int getMemBase()
	{
		return memBase;
	}

	public int getAsyncBase()
	{
		return asyncBase;
	}

	public int getAsyncMemBase()
	{
		return asyncMemBase;
	}

	public int getScanLen()
	{
		// Two floats per point, so 10 floats give 5 points; this throws if neither coordinate flag
		// bit was set.
		return coordinates.length / 2;
	}

	public Point2D getPoint(int i)
	{
		i *= 2;
		return new Point2D.Float(coordinates[i], coordinates[i + 1]);
	}

	public Point3D getPoint3D(int i)
	{
		i *= 2;
		return new Point3D(coordinates[i], coordinates[i + 1], 0.0);
	}

	public int getAge(int i)
	{
		return ages[i];
	}

	public float getIntensity(int i)
	{
		// Scales the signed byte so that 127 gives 1.0; negative bytes give negative values down
		// to about -1.008.
		return intensities[i] / 127.0f;
	}

	public byte getType(int i)
	{
		return types[i];
	}
}
