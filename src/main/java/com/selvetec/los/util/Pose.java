package com.selvetec.los.util;

/**
 * A pose: position x, y and orientation theta.
 */
public class Pose
{
	public double x;
	public double y;
	public double theta;

	public Pose(double x, double y, double theta)
	{
		this.x = x;
		this.y = y;
		this.theta = theta;
	}

	/**
	 * Takes the array form [x, y, theta].
	 */
	public Pose(double[] pose)
	{
		this(pose[0], pose[1], pose[2]);
	}

	/**
	 * Gives the array form [x, y, theta].
	 */
	public double[] toArray()
	{
		return new double[] {x, y, theta};
	}
}
