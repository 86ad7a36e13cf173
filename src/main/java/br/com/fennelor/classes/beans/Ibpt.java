package br.com.fennelor.classes.beans;

public class Ibpt {
}
